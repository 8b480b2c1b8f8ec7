/*
 * Carries a description and an ErrorMessage code out of the business layer. Local failures use the
 * fixed ErrorMessage constants, whose codes start with "L". Platform failures get an ErrorMessage
 * built by instance from the four-hex-digit response code. Both kinds share one type and are told
 * apart only by code.
 */
package cn.com.melrevik.tsm.business.exception;

import cn.com.melrevik.FM_Exception;

/**
 * 业务异常：说明文字 + 错误信息（本地错误或平台响应码）
 */
public class BusinessException extends FM_Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * 错误信息。本地错误使用常量，平台错误由 instance 按响应码得到
	 */
	public static class ErrorMessage {

		/**
		 * Codes are "L" plus three digits. The "L" keeps them apart from platform codes, because
		 * instance accepts hex digits only.
		 */
		public static final ErrorMessage local_business_init_fail = new ErrorMessage("L001");
		public static final ErrorMessage local_business_para_error = new ErrorMessage("L002");
		public static final ErrorMessage local_business_apdu_handler_null = new ErrorMessage("L003");
		public static final ErrorMessage local_business_apdu_handler_busying = new ErrorMessage("L004");
		public static final ErrorMessage local_business_no_card_app_type = new ErrorMessage("L005");
		public static final ErrorMessage local_business_cancel = new ErrorMessage("L006");
		public static final ErrorMessage local_message_load_config_fail = new ErrorMessage("L101");
		public static final ErrorMessage local_message_message_handle_exception = new ErrorMessage("L102");
		public static final ErrorMessage local_message_command_data_invaild = new ErrorMessage("L103");
		public static final ErrorMessage local_message_apdu_execute_exception = new ErrorMessage("L104");
		public static final ErrorMessage local_message_platform_business_handle_fail = new ErrorMessage("L105");
		public static final ErrorMessage local_app_query_server_fail = new ErrorMessage("L201");
		public static final ErrorMessage local_communication_connect_fail = new ErrorMessage("L301");
		public static final ErrorMessage local_communication_invalid_response = new ErrorMessage("L302");
		public static final ErrorMessage trade_fail = new ErrorMessage("L401");

		private final String code;

		private ErrorMessage(String code) {
			this.code = code;
		}

		/**
		 * 平台响应码（4位十六进制文本，如 "1002"）对应的错误信息；不是响应码时返回 null
		 */
		public static ErrorMessage instance(String platformCode) {
			if (platformCode == null || !platformCode.matches("[0-9A-Fa-f]{4}")) return null;
			// Upper-casing makes "10ab" and "10AB" equal; a new object is made on every call.
			return new ErrorMessage(platformCode.toUpperCase());
		}

		@Override
		public boolean equals(Object o) {
			// Compares by code, because instance never returns a shared object: one
			// instance("1002") equals another instance("1002").
			return o instanceof ErrorMessage && ((ErrorMessage) o).code.equals(code);
		}

		@Override
		public int hashCode() {
			// The hash comes from the code alone, matching equals, so an ErrorMessage works as a
			// map key.
			return code.hashCode();
		}

		@Override
		public String toString() {
			return code;
		}
	}

	private final ErrorMessage errorMessage;

	public BusinessException(String message, ErrorMessage errorMessage) {
		super(message);
		this.errorMessage = errorMessage;
	}

	public ErrorMessage getErrorMessage() {
		return errorMessage;
	}
}
