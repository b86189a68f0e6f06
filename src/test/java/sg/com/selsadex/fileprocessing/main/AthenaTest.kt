/*
 * Checks Athena's decryption of encrypted PDF files and its unzip. Each test writes its input into
 * a TemporaryFolder with the JDK's own Cipher or ZipOutputStream, calls the Athena function and
 * compares the output with known bytes or files.
 */
package sg.com.selsadex.fileprocessing.main

import android.util.Base64
import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AthenaTest {
    @get:Rule
    val temp = TemporaryFolder()

    private val pdf = "%PDF-1.4 page".toByteArray()

    @Test
    fun newPdfDecryptsWithTheHexKey() {
        val key = ByteArray(16) { it.toByte() }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(ByteArray(16)))
        val file = temp.newFile("page.enc").apply { writeBytes(cipher.doFinal(pdf)) }

        // Each byte becomes two lowercase hex digits, so the key bytes 0 to 15 give
        // 000102030405060708090a0b0c0d0e0f, 32 characters for 16 bytes.
        val hexKey = key.joinToString("") { "%02x".format(it) }

        assertArrayEquals(pdf, Athena.decryptNewPdf(hexKey, file).run())
    }

    @Test
    fun oldPdfDecryptsOpenSslSaltedDataWithThePassword() {
        // As `openssl enc -aes-256-cbc -md md5 -a`: "Salted__" + salt + data, key and IV from MD5.
        val salt = "8bytesal".toByteArray()
        val password = "pass".toByteArray()
        val md = MessageDigest.getInstance("MD5")
        var derived = ByteArray(0)
        var last = ByteArray(0)
        // Each round hashes the previous digest, the password and the salt. Three 16-byte MD5
        // rounds give 48 bytes: the first 32 are a 256-bit key and the last 16 are the IV.
        while (derived.size < 48) {
            last = md.digest(last + password + salt)
            derived += last
        }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(
            Cipher.ENCRYPT_MODE,
            SecretKeySpec(derived.copyOfRange(0, 32), "AES"),
            IvParameterSpec(derived.copyOfRange(32, 48))
        )
        // The 13-byte PDF text pads to one 16-byte block, so the file holds 8 + 8 + 16 = 32 bytes,
        // Base64-encoded as text.
        val data = "Salted__".toByteArray() + salt + cipher.doFinal(pdf)
        val file = temp.newFile("old.enc").apply { writeText(Base64.encodeToString(data, Base64.DEFAULT)) }

        assertArrayEquals(pdf, Athena.decryptOldPdf("pass", file).run())
    }

    @Test
    fun unzipWritesEntriesAndSkipsThoseLeavingTheFolder() {
        val zip = temp.newFile("a.zip")
        ZipOutputStream(FileOutputStream(zip)).use { out ->
            out.putNextEntry(ZipEntry("dir/")); out.closeEntry()
            out.putNextEntry(ZipEntry("dir/page.xml")); out.write("<page/>".toByteArray()); out.closeEntry()
            // Resolved against the destination, this entry would land at temp.root/evil.txt,
            // outside it; the last assertion checks that it was not written.
            out.putNextEntry(ZipEntry("../evil.txt")); out.write("x".toByteArray()); out.closeEntry()
        }
        val destination = File(temp.root, "out")

        Athena.unzip(zip.absolutePath, destination.absolutePath)

        assertEquals("<page/>", File(destination, "dir/page.xml").readText())
        assertFalse(File(temp.root, "evil.txt").exists())
    }
}
