package app.common

import com.calrivo.photosmeasure.application.PMApplication
import com.calrivo.photosmeasure.modelmanager.PMDataManager

/**
 * Fixed configuration. The app's server addresses start with one setting, the system property
 * "pm.server" (read on each use), which points at this machine's loopback unless a run sets it
 * elsewhere. PROJECT_PATH is the project root of the running app.
 */
enum class AppConfig(private val text: String, private val onServer: Boolean = false) {
    XML_URL("config/", true),
    WX_PAY_Remote("", true),
    remoteBaseUrl("", true),
    PRIVACY_URL("privacy_cn.html", true),
    PRIVACY_URL_EN("privacy_en.html", true),
    USER_URL("user_agreement.html", true),
    EMAIL("support@photosmeasure.example"),
    WX_APP_ID("wx0000000000000000"),
    App_Id("photosmeasure"),
    Sample_Path("samples.zip"),
    ZIP_PASSWORD("PhotosMeasure2020"),
    PROJECT_PATH("");

    val value: String
        get() = when {
            this == PROJECT_PATH -> PMDataManager.defaultFolderPath(PMApplication.getBaseContext())
            this == remoteBaseUrl -> server().trimEnd('/')
            onServer -> server() + text
            else -> text
        }

    private fun server(): String = System.getProperty("pm.server", "http://127.0.0.1:8787/")!!
}
