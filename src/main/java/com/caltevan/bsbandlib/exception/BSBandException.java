package com.caltevan.bsbandlib.exception;

/**
 * Failure of a band command, with the kind of failure the callers map to a command status.
 */
public class BSBandException extends Exception {

    /**
     * 异常类型
     */
    public enum ExceptionType {
        EXCEPTION_TYPE_TIMEOUT,
        EXCEPTION_TYPE_PARAMS_ERROR
    }

    private final ExceptionType exceptionType;

    public BSBandException(ExceptionType exceptionType) {
        // The message is the type's name, such as "EXCEPTION_TYPE_TIMEOUT".
        super(exceptionType.name());
        this.exceptionType = exceptionType;
    }

    public ExceptionType getExceptionType() {
        return exceptionType;
    }
}
