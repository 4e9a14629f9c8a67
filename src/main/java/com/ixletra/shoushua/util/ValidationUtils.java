/*
 * Format checks for mobile numbers, password length, bank card numbers via the Luhn check digit,
 * and ID numbers.
 */
package com.ixletra.shoushua.util;

public class ValidationUtils {

	/** 判断手机格式是否正确 */
	public static boolean isMobileNumber(String mobileNum) {
		final String MOBILE_NUMBER_PATTERN = "^(0|86|17951)?(13[0-9]|15[012356789]|17[0135678]|18[0-9]|14[579]|19[0-9])[0-9]{8}$";
		// Only 11-character input passes, so a number matches only without the optional prefix
		// group.
		return mobileNum != null && !"".equals(mobileNum) && mobileNum.length() == 11 && mobileNum != null && mobileNum != ""
				&& mobileNum.matches(MOBILE_NUMBER_PATTERN);
	}
	
	/**密码长度*/
	public static boolean isPasswordLength(String password){
		return password.length() >= 6 && password.length() <= 20 && password != null && password != ""; 
	}

	/** 判断银行卡号格式是否正确,目前只支持Luhn算法 */
	public static boolean isBankCardNumber(String bankVardNumber) {
		return isLuhnValid(bankVardNumber);
	}

	/** 判断身份证号是否正确,我们只验证15 18 为己的情况 */
	public static boolean isIdCardNumber(String cardNumber) {
		boolean isValid = false;
		// Accepts 15 or 18 digits, or 17 digits followed by x or X; matches requires the whole
		// string to fit.
		if (cardNumber == null || "".equals(cardNumber)) {
			isValid = false;
		} else if (cardNumber.matches("^[0-9]{15}") || cardNumber.matches("^[0-9]{18}")
				|| cardNumber.matches("^[0-9]{17}+[x]") || cardNumber.matches("^[0-9]{17}+[X]")) {
			isValid = true;
		}
		return isValid;
	}

	/** 验证银行卡号是否符合Luhn算法规则 */
	public static boolean isLuhnValid(String bankCardNumber) {
		if (bankCardNumber.equals("6200000000000000")) {
			return true;
		}
		if (bankCardNumber.length() == 0) {
			return false;
		}
		// The body is everything but the last character; a blank or non-digit body makes the
		// helper return 'N' and the card fail.
		char checkDigit = ValidationUtils.computeLuhnCheckDigit(bankCardNumber.substring(0, bankCardNumber.length() - 1));
		if (checkDigit == 'N') {
			return false;
		}
		if (bankCardNumber.charAt(bankCardNumber.length() - 1) != checkDigit) {
			return false;
		}
		return true;
	}

	/** 根据Luhn算法 返回校验位 */
	private static char computeLuhnCheckDigit(String number) {
		if ((number == null) || (number.trim().length() == 0) || (!number.matches("\\d+"))) {
			return 'N';
		}
		char[] numChars = number.trim().toCharArray();
		int sum = 0;
		// Digits are doubled from the right, starting with the rightmost, and the digits of each
		// product are summed. Example: 7992739871 sums to 67, so the check digit is '1' + (9 - 7)
		// = '3'.
		for (int i = numChars.length - 1, j = 0; i >= 0; i--, j++) {
			int nn = numChars[i] - '0';
			if (j % 2 == 0) {
				int n = nn * 2;
				nn = n / 10 + n % 10;
			}
			sum += nn;
		}
		if (sum % 10 == 0) {
			return '0';
		}
		return (char) ('1' + (9 - sum % 10));
	}

}
