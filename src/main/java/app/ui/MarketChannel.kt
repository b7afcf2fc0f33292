/*
 * Holds a market channel entry whose display name falls back to romVersion when name is null or
 * empty.
 */
package app.ui

internal class MarketChannel(
    var name: String?,
    var romVersion: String,
    marketPackage: String?,
    version: String?
){
    fun resolveName(): String {
        return if(name.isNullOrEmpty()){
            romVersion
        }else{
            name!!
        }
    }
}
