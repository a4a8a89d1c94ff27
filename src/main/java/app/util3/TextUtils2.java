package app.util3;

import android.annotation.SuppressLint;
import android.util.Patterns;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public abstract class TextUtils2 {
	/**
	 * Strips punctuation runs only at the start or end; inner punctuation stays. \p{Punct} covers
	 * ASCII punctuation only.
	 */
	private final static Pattern punctuationPattern = Pattern.compile("^\\p{Punct}+|\\p{Punct}+$");

	/**
	 * Counts the whitespace characters near the end of {@code buf}, scanning backwards until
	 * {@code maxChars} non-whitespace characters have been seen or the start of the buffer is
	 * reached.
	 *
	 * @param buf the text to scan
	 * @param maxChars the number of non-whitespace characters to see before returning
	 * @return the number of whitespace characters seen in {@code buf}
	 */
	public static int countTrailingWhitespace(StringBuilder buf, int maxChars) {
		// Iterate through the buffer from its end.
		int tail = buf.length()-1;
		// whitespace char count (target result)
		int whitespace = 0;
		// boundary char count (to avoid iterating through entire string)
		int charsSinceWhitespace = 0;
		// For "ab  cd" with maxChars 3, the scan passes d, c, two spaces and b, then returns 2.
		// maxChars 0 or less returns 0.
		while (tail >= 0) {
			// If we have moved too far from the last non-whitespace character, interrupt the count
			// to avoid iterating through the entire buffer.
			if (charsSinceWhitespace >= maxChars) {
				break;
			}
			// Non-whitespace characters count toward the limit.
			if (!isWhitespace(buf.charAt(tail))) {
				charsSinceWhitespace++;
			} else {
				whitespace++;
			}
			tail--;
		}

		return whitespace;
	}

	public static boolean isWhitespace(char c) {
		// Only ASCII whitespace counts; other Unicode spaces, such as no-break space, do not.
		switch(c) {
			case ' ':
			case '\t':
			case '\n':
			case '\r':
			case '\f':
			case 0x000B: // vertical tab
				return true;
		}
		return false;
	}

	@SuppressLint("DefaultLocale")
	public static String toHexColor(int color) {
		// Alpha is dropped and six lowercase digits kept: 0xFF336699 gives "#336699".
		return String.format("#%06x", 0xffffff & color);
	}

	public static boolean isNumeric(String str)
	{
		try
		{
			// Also accepts forms such as "NaN", "Infinity" and "1f". A null string throws
			// NullPointerException, which is not caught.
			double d = Double.parseDouble(str);
		}
		catch(NumberFormatException nfe)
		{
			return false;
		}
		return true;
	}

	public static final boolean isValidEmail(CharSequence target) {
		if (target == null) {
			return false;
		} else {
			// The whole input must match Android's email pattern.
			return Patterns.EMAIL_ADDRESS.matcher(target).matches();
		}
	}

	public static String join(String separator, String... strings){
		// No strings gives "". A null element is appended as "null".
		if(strings.length == 0){
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < strings.length; i++) {
			if(i > 0){
				sb.append(separator);
			}
			sb.append(strings[i]);
		}
		return sb.toString();
	}

	public static String stripPunctuation(String str) {
		return punctuationPattern.matcher(str).replaceAll("");
	}

	public static List<Integer> parseIntList(String prefsValue) {
		List<Integer> result = new ArrayList<>();
		// Empty input gives an empty list. split drops trailing empty parts, so "1,2," parses, but
		// "1,,2" throws NumberFormatException.
		if( prefsValue.length() > 0 ) {
			// Parse list to array of integers by splitting it with the commas
			String[] docIds = prefsValue.split(",");
			for( String docId : docIds ) {
				result.add(Integer.parseInt(docId.trim()));
			}
		}
		return result;
	}

	public static String joinIntList(List<Integer> list) {
		StringBuilder result = new StringBuilder();

		// Turn list into array and convert it to a comma separated string
		Integer[] intArray = list.toArray(new Integer[0]);
		for ( int i = 0; i < intArray.length; i++ ) {
			if( i > 0 )
				result.append(",");
			// No spaces are added, so the output parses back with parseIntList.
			result.append(intArray[i]);
		}
		return result.toString();
	}

	/**
	 * Slice leading and trailing whitespace characters from a string.
	 *
	 * @param str string to process
	 * @return input string with leading and trailing whitespace removed
	 */
	public static String trimWhitespace(String str) {
		// Unlike String.trim, only isWhitespace characters are removed. All-whitespace input gives
		// "".
		int n = str.length();
		int i;

		for (i = 0; i < n; i++) {
			if (!isWhitespace(str.charAt(i))) {
				break;
			}
		}

		for (; n > i; n--) {
			if (!isWhitespace(str.charAt(n - 1))) {
				break;
			}
		}
		return str.substring(i, n);
	}

	/**
	 * Truncate a string to a specified maximum length using ellipses in the middle of the string.
	 *
	 * <p>For example <code>ellipsizeMiddle("hello", " my ", "world", 12)</code> will return
	 * <code>"hello...world"</code>
	 *
	 * @return the input string truncated to have a maximum of maxLength, containing
	 * the ellipsised string
	 */
	public static String ellipsizeMiddle(String left, String ellipsise, String right, int maxLength) {
		int leftLength = left.length();
		int rightLength = right.length();
		int middleLength = ellipsise.length();
		int totalLength = leftLength + rightLength + middleLength;
		if (totalLength <= maxLength) {
			return left + ellipsise + right;
		}
		// Only the middle is shortened, with 3 characters reserved for "...". left and right are
		// always kept whole.
		String truncatedEllipsise = ellipsise.substring(0, Math.max(maxLength - leftLength - rightLength - 3, 0));
		return left + truncatedEllipsise + "..." + right;
	}

	/**
	 * Counts the number of words in a given string.
	 *
	 * @param input the string to process
	 * @return number of words in the string.
	 */
	public static int countWords(String input) {
		int count = 0;
		// Blank input gives 0. "  a  b " counts 2.
		String strip_input = input.trim();
		if (!strip_input.isEmpty()) {
			String[] words = strip_input.split("\\s+");
			count = words.length;
		}
		return count;
	}
}
