/*
 * Builds a confirm dialog from public fields that must be set before the dialog is created,
 * because onCreate reads them only once. Both buttons dismiss the dialog and then notify
 * buttonListener. Each string in highlightMessages becomes a LinkSpec. Specs with a pattern are
 * expanded into one spec per match. Prefixes and suffixes are spliced into the body, and each
 * occurrence of every link text gets a ClickableLinkSpan. Taps reach linkListener through
 * LinkClickListener, and a shared LinkMovementMethod makes the spans respond.
 */
package app.ui2

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.link.ClickableLinkSpan
import app.link.LinkMovementMethod
import app.link.LinkSpec
import com.calrivo.photosmeasure.R
import java.util.regex.Pattern

class MessageDialog(context: Context) : Dialog(context, R.style.PrivacyConfirmDialog) {

    var title: String? = null
    var message: String? = null
    var confirmText: String? = null
    var cancelText: String? = null
    /**
     * -1 means no icon, and the icon view is then hidden.
     */
    var iconRes = -1

    var hideCancelButton = false

    /**
     * Must be assigned before onCreate, even as an empty array, because reading an unset lateinit
     * property throws.
     */
    lateinit var highlightMessages: Array<out String>

    private lateinit var cancelButton: Button
    private lateinit var confirmButton: Button
    private lateinit var titleView: TextView
    private lateinit var messageView: TextView
    private lateinit var divider: View
    private lateinit var iconView: ImageView

    var buttonListener: ButtonListener? = null
    var linkListener: LinkTextListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.privacy_confirm_dialog)
        setCanceledOnTouchOutside(false)
        cancelButton = findViewById(R.id.negtive)
        confirmButton = findViewById(R.id.positive)
        titleView = findViewById(R.id.title)
        messageView = findViewById(R.id.message)
        iconView = findViewById(R.id.dialog_img_tip)
        divider = findViewById(R.id.column_line)
        // Together with the outside-touch setting, neither the back key nor a tap outside closes
        // the dialog, so only the buttons dismiss it.
        setCancelable(false)

        if (!TextUtils.isEmpty(title)) {
            titleView.text = title
            titleView.visibility = View.VISIBLE
        } else {
            titleView.visibility = View.GONE
        }
        // An empty message keeps the layout's own text, and that text becomes the body searched
        // for links.
        if (!TextUtils.isEmpty(message)) {
            messageView.text = message
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.text = confirmText
        } else confirmButton.text = "确定"
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.text = cancelText
        } else cancelButton.text = "取消"

        if (iconRes != -1) {
            iconView.setImageResource(iconRes)
            iconView.visibility = View.VISIBLE
        } else {
            iconView.visibility = View.GONE
        }

        if (hideCancelButton) {
            divider.visibility = View.GONE
            cancelButton.visibility = View.GONE
        } else {
            cancelButton.visibility = View.VISIBLE
            divider.visibility = View.VISIBLE
        }

        confirmButton.setOnClickListener {
            dismiss()
            buttonListener?.onConfirm()
        }
        cancelButton.setOnClickListener {
            dismiss()
            buttonListener?.onCancel()
        }

        // 检查 highlightMessages 是否有内容
        if (highlightMessages.size > 0) {

            // 创建链接规范列表
            val links = mutableListOf<LinkSpec>()
            for (i in highlightMessages.indices) {
                // Every highlight string becomes a link styled the same way: blue, no underline,
                // not bold. Its clicks go to linkListener.
                links.add(LinkSpec(highlightMessages[i]).apply {
                    textColor = Color.parseColor("#38ADFF")
                    pressedColor = Color.parseColor("#38ADFF")
                    alpha = 0.4f
                    isUnderline = false
                    isBold = false
                    clickCallback = LinkClickListener(this@MessageDialog)
                })
            }

            // 设置文本并添加超链接
            val finalLinks = mutableListOf<LinkSpec>()
            val context = messageView.context
            var body = messageView.text
            if (links.isEmpty()) {
                throw IllegalArgumentException("link list is empty")
            }
            finalLinks.addAll(links)
            // 遍历最终链接列表，处理正则表达式匹配
            var i = 0
            var size = finalLinks.size
            while (i < size) {
                if (finalLinks[i].pattern != null) {
                    val link = finalLinks[i]
                    val pattern = link.pattern
                    if (pattern != null) {
                        //为每个匹配项创建独立链接
                        val matcher = pattern.matcher(body)
                        while (matcher.find()) {
                            val newLink = LinkSpec(link)
                            newLink.text =
                                body.subSequence(matcher.start(), matcher.end()).toString()
                            finalLinks.add(newLink)
                        }
                    }
                    // i is not advanced because the removal shifts the next spec into slot i.
                    finalLinks.removeAt(i)
                    size--
                    continue
                }
                i++
            }
            // If only pattern specs existed and none matched, the message stays plain text with no
            // link handling.
            if (finalLinks.size == 0) {
                return
            }

            //存在前缀或后缀时,以空格拼接到链接文本
            for (j in finalLinks.indices) {
                val linkj = finalLinks[j]
                if (linkj.prefix != null) {
                    val newText = linkj.prefix + " " + linkj.text
                    body = TextUtils.replace(
                        body,
                        arrayOf(linkj.text), arrayOf(newText)
                    )
                    finalLinks[j].text = newText
                }
                if (linkj.suffix != null) {
                    val newText = linkj.text + " " + linkj.suffix
                    body = TextUtils.replace(
                        body,
                        arrayOf(linkj.text), arrayOf(newText)
                    )
                    finalLinks[j].text = newText
                }
            }

            //根据文本填充
            var processedText: SpannableString? = null
            for (link in finalLinks) {
                var text = processedText
                if (text == null) {
                    text = SpannableString.valueOf(body)
                    processedText = text
                }

                // 创建正则表达式模式来查找所有匹配项
                val pattern = Pattern.compile(Pattern.quote(link.text))
                val matcher = pattern.matcher(body)

                while (matcher.find()) {
                    val startIndex = matcher.start()
                    if (startIndex >= 0) {
                        val linkText = link.text
                        if (linkText != null) {
                            // This equals matcher.end(), because a quoted pattern matches exactly
                            // the link text.
                            val endIndex = startIndex + linkText.length

                            // 检查是否已存在超链接
                            val existingSpans = text.getSpans(startIndex, endIndex, ClickableLinkSpan::class.java)

                            // 如果没有超链接，则添加新的超链接
                            if (existingSpans.isEmpty()) {
                                text.setSpan(
                                    ClickableLinkSpan(context, link),
                                    startIndex,
                                    endIndex,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            } else {
                                //存在超链接则先移除再添加
                                var isInLink = false
                                // An existing span is replaced only while each overlapping span
                                // lies inside the current match. The first span that reaches
                                // beyond the match stops the loop and blocks the new link, so a
                                // longer link keeps priority over a shorter one inside it. For
                                // example, a span on "privacy policy" at 0-14 blocks a later
                                // "policy" match at 8-14. A "policy" span added first would be
                                // replaced by the longer one.
                                for (span in existingSpans) {
                                    val spanStart = text.getSpanStart(span)
                                    val spanEnd = text.getSpanEnd(span)

                                    // 检查现有超链接是否位于当前范围内
                                    if (startIndex <= spanStart && endIndex >= spanEnd) {
                                        // 现有超链接位于当前范围内，删除现有超链接
                                        text.removeSpan(span)
                                        isInLink = true
                                    } else {
                                        // 现有超链接超出当前范围
                                        isInLink = false
                                        break // 不需要继续检查其他超链接
                                    }
                                }
                                if (isInLink) {
                                    // 添加新的超链接
                                    text.setSpan(
                                        ClickableLinkSpan(context, link),
                                        startIndex,
                                        endIndex,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // 设置文本并添加超链接
            messageView.text = processedText
            val movementMethod = messageView.movementMethod
            // The shared LinkMovementMethod is created lazily once and installed only when links
            // are clickable and none is set yet; without it the spans would not react to taps.
            if (movementMethod == null || movementMethod !is LinkMovementMethod) {
                if (messageView.linksClickable) {
                    if (LinkMovementMethod.instance == null) {
                        LinkMovementMethod.instance = LinkMovementMethod()
                    }
                    messageView.movementMethod = LinkMovementMethod.instance
                }
            }
        }
    }

    /**
     * Both callbacks fire after the dialog has been dismissed.
     */
    interface ButtonListener {
        fun onConfirm()
        fun onCancel()
    }

    /**
     * Receives the text of a tapped highlight link through LinkClickListener.
     */
    interface LinkTextListener {
        fun onLinkClick(
            text: String?
        )
    }
}
