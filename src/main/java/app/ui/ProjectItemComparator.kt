package app.ui

import com.calrivo.photosmeasure.modelmanager.PMProjectItemData
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern
import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType

private val pinyinFormat = HanyuPinyinOutputFormat().apply {
    caseType = HanyuPinyinCaseType.UPPERCASE
    toneType = HanyuPinyinToneType.WITHOUT_TONE
}

/**
 * The pinyin of a Chinese character, such as "ZHONG"; any other character as it is.
 */
fun pinyinOf(c: Char): String {
    return PinyinHelper.toHanyuPinyinStringArray(c, pinyinFormat)?.firstOrNull() ?: c.toString()
}

class ProjectItemComparator(isReverse: Boolean) : Comparator<PMProjectItemData> {

    /**
     * Instead of sorting the list based on the original string,
     * we want the Strings to be split into parts
     * Chunk into digit/ non-digit parts,
     * compare digits numerically and trim leading zeros
     * Chunk into digital/non-digit parts,
     * and compare digital parts numerically and remove leading zeros
     */
    companion object {
        val chunkPattern = Pattern.compile("(\\D*)(\\d*)")

        //Detect leading numbers (maximum 17 digits, larger than this, use its own comparison method)
        val leadingNumberPattern = Pattern.compile("^(\\d{1,17})(.*)")
    }

    fun sortKey(fileBean: PMProjectItemData): String {
        val name = fileBean.title.uppercase(Locale.getDefault())
        val chars = name.toCharArray()
        val firstChar = chars[0]
        val sb = StringBuilder()
        for (aChar in chars) {
            sb.append(pinyinOf(aChar))
        }
        return if (firstChar >= '\u4E00' && firstChar < '\u9FA6') {
            ".$sb"
        } else if (firstChar < '0') {
            "{$sb"
        } else if (firstChar >= ':' && firstChar < 'A') {
            "{$sb"
        } else {
            // All other titles compare by their upper-cased text alone.
            name
        }
    }

    override fun compare(o1: PMProjectItemData, o2: PMProjectItemData): Int {
        val m1: Matcher = chunkPattern.matcher(sortKey(o1))
        val m2: Matcher = chunkPattern.matcher(sortKey(o2))
        val n1: Matcher = leadingNumberPattern.matcher(sortKey(o1))
        val n2: Matcher = leadingNumberPattern.matcher(sortKey(o2))
        var flag = false
        // This path runs only when both keys start with 1 to 17 digits, which always fit in a
        // Long. "9B" sorts before "10A" because 9 < 10.
        if (n1.matches() && n2.matches()) {
            flag = true
            try {
                if (n1.group(1).toLong() compareTo n2.group(1).toLong() != 0) {
                    return n1.group(1).toLong() compareTo n2.group(1).toLong()
                }
                if (n1.group(2) compareTo n2.group(2) != 0) {
                    return n1.group(2) compareTo n2.group(2)
                }
            } catch (e: Exception) {
                return sortKey(o1).compareTo(sortKey(o2))
            }
        }
        // Keys are compared chunk by chunk: "A2" sorts before "A10" because the text parts match
        // and 2 < 10.
        if (!flag) {
            while (m1.find() && m2.find()) {
                try {
                    if (m1.group(1) compareTo m2.group(1) != 0) {
                        return m1.group(1) compareTo m2.group(1)
                    }
                    // Longer digit runs could overflow a Long, so the whole keys decide instead.
                    if (m1.group(2).length > 17 || m2.group(2).length > 17) {
                        break
                    }
                    val left = if (m1.group(2).isEmpty()) 0L else m1.group(2).toLong()
                    val right = if (m2.group(2).isEmpty()) 0L else m2.group(2).toLong()
                    if (left compareTo right != 0) {
                        return left compareTo right
                    }
                } catch (e: Exception) {
                    return sortKey(o1).compareTo(sortKey(o2))
                }
            }
        }
        // This is reached on equal numbers, such as "007A" against "7A", where plain key order
        // puts "007A" first.
        return sortKey(o1).compareTo(sortKey(o2))
    }
}
