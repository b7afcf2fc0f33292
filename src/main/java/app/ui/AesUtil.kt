/*
 * Encrypts and decrypts strings with AES using a key built from AppConfig.ZIP_PASSWORD. encrypt
 * turns UTF-8 text into a Base64 string without line breaks, and decrypt reverses that. Both calls
 * create a new cipher and key each time, so no state is kept between calls. If any step throws,
 * each method returns its own input unchanged.
 */
package app.ui

import android.util.Base64
import app.common.AppConfig
import java.nio.charset.StandardCharsets
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object AesUtil {

    private val charset = StandardCharsets.UTF_8
    private const val padChar = "0"
    private const val cipherAlgorithm = "AES/ECB/PKCS5Padding"
    /**
     * Read once, when the object is first used; every key is built from this value.
     */
    private val password = AppConfig.ZIP_PASSWORD.value

    fun decrypt(base64Data: String): String {
        return try {
            val byte = Base64.decode(base64Data, Base64.NO_WRAP)
            val cipher = Cipher.getInstance(cipherAlgorithm)
            cipher.init(Cipher.DECRYPT_MODE,buildKey(password))
            String(cipher.doFinal(byte), charset)
        }catch (e: Exception){
            e.printStackTrace()
            // Any failure, such as bad Base64, a wrong key or bad padding, returns the input as it
            // is, so callers always get a string back.
            base64Data
        }
    }

    fun encrypt(data: String): String {
        return try {
            val cipher = Cipher.getInstance(cipherAlgorithm)
            cipher.init(Cipher.ENCRYPT_MODE, buildKey(password))
            val byte = data.toByteArray(charset)
            val result = cipher.doFinal(byte)
            Base64.encodeToString(result, Base64.NO_WRAP)
        }catch (e: Exception){
            e.printStackTrace()
            data
        }
    }

    private fun buildKey(password: String):SecretKeySpec{
        // Keys shorter than 32 characters are right-padded with "0"
        val key = if(password.length < 32){
            val paddedKey = StringBuilder(password)
            // One pad character is added for each missing position, e.g. a 20-character password
            // gets 12 of them to reach 32.
            for (i in 0 until 32 - password.length){
                paddedKey.append(padChar)
            }
            paddedKey.toString()
        }else{
            password
        }
        return SecretKeySpec(key.toByteArray(charset), "AES")
    }
}
