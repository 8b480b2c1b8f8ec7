package com.brivivan.sandlife.activity.view.widget.pwd.passwordview;

/**
 * What a {@link GridPasswordView} accepts: digits only.
 */
public enum PasswordType {
    /**
     * The only value.
     */
    NUMBER
}
