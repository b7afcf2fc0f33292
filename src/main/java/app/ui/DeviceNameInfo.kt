package app.ui

internal class DeviceNameInfo(
    var name: String?,
    var romName: String,
    nameType: String?,
    version: String?
){
    fun resolveName(): String {
        return if(name.isNullOrEmpty()){
            romName
        }else{
            name!!
        }
    }
}
