/*
 * Handles the OkHttp reply of a version query. A 200 body is parsed as XML: each <ver> with a desc
 * becomes a VerBean serialized to JSON, and each </values> stores the latest JSON in
 * VersionHelper.versions. After the document ends, VersionHelper.saveVersion persists the first
 * entry. Failed calls and other status codes leave stored data untouched.
 */
package app.ui

import android.content.Context
import android.util.Xml
import com.calrivo.photosmeasure.bean.VerBean
import com.google.gson.Gson
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.xmlpull.v1.XmlPullParser

class VersionCallback(val context:Context):Callback {
    override fun onFailure(call: Call, e: IOException) {

    }

    override fun onResponse(call: Call, response: Response) {
        if(response.code == 200)
        {
            // A null body skips parsing; otherwise the body is closed in finally whatever happens.
            response.body?.apply {
                var inputStream = byteStream()

                var parser: XmlPullParser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例

                try {
                    parser.setInput(inputStream,"utf-8");

                    var eventType = parser.eventType;
                    // Each </values> adds the entry holding the last parsed desc, and a fresh
                    // entry takes its place. Entries of an earlier download are dropped first.
                    VersionHelper.versions.clear()
                    var currentVersion:VersionHelper.Companion.VersionEntry = VersionHelper.Companion.VersionEntry();
                    while (eventType != XmlPullParser.END_DOCUMENT) {


                        when (eventType) {
                            XmlPullParser.START_DOCUMENT -> {

                            }
                            XmlPullParser.START_TAG -> {
                                when (parser.name) {
                                    "ver" -> {
                                        val verBean = VerBean()
                                        // The first attribute is taken as the version code,
                                        // whatever its name.
                                        verBean.versionCode = parser.getAttributeValue(0)
                                        // Advances until the parser is on a tag named desc, whose
                                        // text is then read. A <ver> without one ends at </ver>.
                                        while (parser.name != "desc" && parser.eventType != XmlPullParser.END_DOCUMENT
                                            && !(parser.eventType == XmlPullParser.END_TAG && parser.name == "ver")) {
                                            //剥离xml
                                            parser.next()
                                        }
                                        // Also reached when the loop stopped at </ver> or at
                                        // document end, in which case this bean is dropped.
                                        if (parser.name == "desc") {
                                            // nextText leaves the parser on </desc>, which the
                                            // outer loop then steps past.
                                            verBean.desc = parser.nextText()
                                            // desc stores the bean as JSON, not the raw desc text.
                                            currentVersion.desc = Gson().toJson(verBean)
                                        }
                                    }


                                }
                            }
                            XmlPullParser.END_TAG -> {
                                when (parser.name) {
                                    /*将内容添加进对应栏目*/
                                    "values" -> {
                                        // A </values> with no <ver> before it adds an entry whose
                                        // desc is still empty.
                                        VersionHelper.versions.add(currentVersion);
                                        currentVersion = VersionHelper.Companion.VersionEntry()
                                    }


                                }
                            }

                        }
                        eventType = parser.next();

                    }
                    // Not reached when parsing throws, so earlier saved values stay, though
                    // versions may already hold partial entries.
                    VersionHelper.saveVersion(context);
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    close()
                }
            }
        }
    }
}
