/*
 * Stand-in for the PassGuard secure-keyboard SDK (cn.passguard, a vendor library that is not
 * served): the callback a PassGuardEdit calls after every key.
 */
package cn.passguard;

public interface SynKeyboardInput {
    /**
     * @param s the input so far, masked: one '*' per character
     */
    void synKeyboardInput(String s);
}
