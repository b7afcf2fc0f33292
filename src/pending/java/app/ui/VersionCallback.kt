package app.ui

import android.content.Context
import android.util.Xml
import b4.g_2
import com.calrivo.photosmeasure.bean.VerBean
import java.io.IOException
import s6.a0_2
import s6.d_2
import s6.e_2
import org.xmlpull.v1.XmlPullParser

class VersionCallback(val context:Context):e_2 {
    /**
     * Network failures are ignored.
     */
    override fun a(call: d_2, e: IOException) {

    }

    override fun b(call: d_2, response: a0_2) {
        // Only status 200 is parsed. Any other response is dropped without notice.
        if(response.c == 200)
        {
            response.g?.apply {
                var inputStream = byteStream()

                var parser: XmlPullParser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例

                try {
                    parser.setInput(inputStream,"utf-8");

                    var eventType = parser.eventType;
                    // One entry object is reused, so each </values> adds the same instance,
                    // holding the last parsed desc.
                    var currentVersion:VersionHelper.Companion.VersionEntry = VersionHelper.Companion.VersionEntry();
                    while (eventType != XmlPullParser.END_DOCUMENT) {


                        when (eventType) {
                            XmlPullParser.START_DOCUMENT -> {

                            }
                            XmlPullParser.START_TAG -> {
                                when (parser.name) {
                                    "ver" -> {
                                        val verBean = VerBean()
                                        // The version code is read from the first attribute of
                                        // <ver>, whatever that attribute is named.
                                        verBean.setVersionCode(parser.getAttributeValue(0))
                                        // Advances until the parser is on a tag named desc, whose
                                        // text is then read.
                                        while (parser.name != "desc") {
                                            //剥离xml
                                            parser.next()
                                        }
                                        verBean.setDesc(parser.nextText())
                                        // desc stores the result of g_2().d on the bean, not the
                                        // raw desc text.
                                        currentVersion.desc = g_2().d(verBean)
                                    }


                                }
                            }
                            XmlPullParser.END_TAG -> {
                                when (parser.name) {
                                    /*将内容添加进对应栏目*/
                                    "values" -> {
                                        // An entry is appended on every </values> end tag.
                                        VersionHelper.Companion.versions.add(currentVersion);
                                    }


                                }
                            }

                        }
                        eventType = parser.next();

                    }
                    // Saved only after the whole document is read. An exception during parsing
                    // skips saving.
                    VersionHelper.saveVersion(context);
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
