/*
 * Registers a JCA provider named AndroidKeyStore that serves a key store plus AES and HmacSHA256
 * key generators, all backed by one in-memory map from alias to key. When AesGenerator makes a key
 * with a KeyGenParameterSpec, it puts the key in the map under that spec's alias, and Store then
 * returns it by that alias. Call install() before any code opens the key store; keyStore() opens
 * it the same way that code does.
 */
package sg.com.selsadex.appbt

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * The device's key store ("AndroidKeyStore"), which Robolectric lacks: secret keys generated through it are kept
 * in memory under their alias, so the login module's encrypted preferences can be created in tests and the start.
 */
object FakeAndroidKeyStore {
    /**
     * Shared by every Store and AesGenerator instance and never cleared, so keys outlive a single
     * test within the process.
     */
    private val keys = mutableMapOf<String, Key>()

    fun install() {
        // Returns early when a provider with that name already exists, so repeated calls register
        // it only once.
        if (Security.getProvider("AndroidKeyStore") != null) return
        Security.addProvider(object : Provider("AndroidKeyStore", 1.0, "in-memory key store for tests") {
            init {
                // The provider creates these classes by name through reflection. They must
                // therefore stay public nested classes with no-argument constructors.
                put("KeyStore.AndroidKeyStore", Store::class.java.name)
                put("KeyGenerator.AES", AesGenerator::class.java.name)
                // HMAC keys are made by the same class, so they come out as AES keys.
                put("KeyGenerator.HmacSHA256", AesGenerator::class.java.name)
            }
        })
    }

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        /**
         * No creation date is kept; each call returns the current time.
         */
        override fun engineGetCreationDate(alias: String): Date = Date()
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) { keys[alias] = key }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        /**
         * Copies the aliases first, so later changes to the map don't disturb the enumeration.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String): Boolean = keys.containsKey(alias)
        override fun engineSize(): Int = keys.size
        override fun engineIsKeyEntry(alias: String): Boolean = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String): Boolean = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        /**
         * Loading does nothing, which lets load(null) succeed.
         */
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }

    class AesGenerator : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        override fun engineInit(random: SecureRandom?) {}
        /**
         * Only a KeyGenParameterSpec is kept. Any other parameter type leaves spec null, and the
         * generated key is then not stored.
         */
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) { spec = params as? KeyGenParameterSpec }
        override fun engineInit(keysize: Int, random: SecureRandom?) {}
        override fun engineGenerateKey(): SecretKey {
            // Uses the spec's key size when it is positive, and 256 otherwise. For example, a spec
            // with no size set, where getKeySize() returns -1, gives a 256-bit key.
            val key = KeyGenerator.getInstance("AES", "SunJCE").apply { init(spec?.keySize?.takeIf { it > 0 } ?: 256) }.generateKey()
            spec?.let { keys[it.keystoreAlias] = key }
            return key
        }
    }

    /** The key store as the code opens it. */
    fun keyStore(): KeyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
}
