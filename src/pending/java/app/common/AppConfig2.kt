package app.common

import com.calrivo.photosmeasure.application.PMApplication
import com.calrivo.photosmeasure.modelmanager.PMDataManager

/**
 * The app's server addresses all start with one setting, the system property "pm.server", which
 * points at this machine's loopback unless a run sets it elsewhere.
 */
private val server: String = System.getProperty("pm.server", "http://127.0.0.1:8787/")

/**
 * Fixed configuration. The URLs share [server]; PROJECT_PATH is the project root of the running
 * app.
 */
enum class AppConfig2(private val text: String) {
    XML_URL(server + "config/"),
    WX_PAY_Remote(server),
    remoteBaseUrl(server.trimEnd('/')),
    PRIVACY_URL(server + "privacy_cn.html"),
    PRIVACY_URL_EN(server + "privacy_en.html"),
    USER_URL(server + "user_agreement.html"),
    EMAIL("support@photosmeasure.example"),
    WX_APP_ID("wx0000000000000000"),
    App_Id("photosmeasure"),
    Sample_Path("samples.zip"),
    ZIP_PASSWORD("PhotosMeasure2020"),
    PROJECT_PATH("");

    val value: String
        get() = if (this == PROJECT_PATH) {
            PMDataManager.defaultFolderPath(PMApplication.getBaseContext())
        } else {
            text
        }
}
