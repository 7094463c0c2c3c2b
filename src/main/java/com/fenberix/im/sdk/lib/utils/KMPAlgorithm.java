package com.fenberix.im.sdk.lib.utils;

/**
 * @description : 判断一个字符串中有没有另一个字符串
 */
public class KMPAlgorithm {

	/**
	 * 根据模式串T求出next函数值
	 * 
	 * @param T
	 *            模式串T
	 * @return next函数值
	 */
	private static int[] calculateK(String T) {
		// A placeholder at index 0 makes the pattern 1-based; next[j] is where matching resumes
		// after a mismatch at j, 0 meaning move on in the text. Example: "abab" gives next
		// 0,0,1,1,2.
		T = 'x' + T;
		int[] next = new int[T.length()];
		if (next.length > 1) // an empty pattern has no next values
			next[1] = 0;// 从第二个字符开始计算T字符串的next函数值
		int i = 1;
		int j = 0;
		/**
		 * 
		 * 
		 * 如果最前面不为0,占位,从第二位开始计算,如果j>0且T[i] != T[j],让j 回溯/值为j=next[j]/;
		 * 如果j==0或者T[i] == T[j],让i++,j++
		 */
		while (i < T.length() - 1) {
			if ((j == 0) || (T.charAt(i) == T.charAt(j))) {
				++i;
				++j;
				next[i] = j;
			} else {
				j = next[j];// j回退
			}
		}
		return next;
	}

	public static void main(String[] args) {
		String str = "bcabcabcabbcab中cabcabcab";
		System.out.println(matchString(str, "让中"));
	}

	/**
	 * @description : 判断s中是否包含matchStr
	 * @param s   被搜索的字符串
	 * @param matchStr 需要搜索的字符串
	 * @return boolean
	 */
	public static boolean matchString(String s, String matchStr) {
		// Both strings get the same placeholder so their indices line up with next.
		String str = 'x' + s; // 在s的最前面加上占位符号作为第0个
		String pattern = 'x' + matchStr; // 在matchStr的最前面加上占位符号作为第0个
		int[] next = calculateK(matchStr);
		int i = 1, m = 1;
		while (i <= s.length() && m <= matchStr.length()) {
			if (m == 0 || str.charAt(i) == pattern.charAt(m))
			{
				i++;
				m++;
			} else {
				m = next[m];
			}
		}
		// m passes the pattern length only after every pattern character matched.
		if (m > matchStr.length()) {
			return true;
		} else {
			return false;
		}
	}

}
