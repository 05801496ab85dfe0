/*
 * Splits the raw result on ';' and keeps the text between the braces of the resultStatus part.
 * getResultStatus returns null until parseResult runs, or if no such part exists.
 */
package com.solnotec.pay;

/**
 * 解析支付宝返回的结果字符串，形如 resultStatus={9000};memo={...};result={...}。9000 为支付成功，8000 为等待确认，其余为失败。
 */
public final class AlipayResult {
	private static final String STATUS_PREFIX = "resultStatus={";
	private final String rawResult;
	private String resultStatus;

	public AlipayResult(String rawResult) {
		this.rawResult = rawResult;
	}

	public void parseResult() {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			if (part.startsWith(STATUS_PREFIX) && part.endsWith("}")) {
				// For example, "resultStatus={9000}" yields "9000".
				resultStatus = part.substring(STATUS_PREFIX.length(), part.length() - 1);
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
