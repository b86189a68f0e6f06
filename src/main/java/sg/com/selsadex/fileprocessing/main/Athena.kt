/*
 * Gathers the library's file operations behind one singleton. Each decrypt method opens the file
 * and returns a Decryptor bound to one strategy, which does nothing until run is called. Hashing
 * and unzipping run at once.
 */
package sg.com.selsadex.fileprocessing.main

import java.io.File
import java.io.FileInputStream

import sg.com.selsadex.fileprocessing.main.crypto.MD5Encryptor
import sg.com.selsadex.fileprocessing.main.decrypto.DecryptNewPdfStrategy
import sg.com.selsadex.fileprocessing.main.decrypto.DecryptOldPdfStrategy
import sg.com.selsadex.fileprocessing.main.decrypto.DecryptOldXmlStrategy
import sg.com.selsadex.fileprocessing.main.zipper.Reader
import sg.com.selsadex.fileprocessing.main.zipper.Zipper

object Athena {

    /**
     * The FileInputStream opened here is closed only inside Decryptor.run, so a Decryptor that is
     * never run leaves the file open.
     */
    fun decryptNewPdf(password: String, file: File) = Decryptor(DecryptNewPdfStrategy(), FileInputStream(file), password)

    fun decryptOldPdf(password: String, file: File) = Decryptor(DecryptOldPdfStrategy(), FileInputStream(file), password)

    fun decryptOldXml(password: String, file: File) = Decryptor(DecryptOldXmlStrategy(), FileInputStream(file), password)

    fun encryptToMD5(value: String) = MD5Encryptor().encrypt(value)

    fun unzip(source: String, destination: String) {
        Zipper(Reader()).unzip(source, destination)
    }

}
