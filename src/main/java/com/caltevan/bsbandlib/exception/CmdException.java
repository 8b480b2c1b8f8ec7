package com.caltevan.bsbandlib.exception;

/**
 * Thrown while a command frame is sent or its answer awaited: no answer in time, or nothing to
 * send.
 */
public class CmdException extends BSBandException {

    /**
     * Only passes the type on, so a catch of BSBandException also takes this.
     */
    public CmdException(ExceptionType exceptionType) {
        super(exceptionType);
    }
}
