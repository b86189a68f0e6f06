package sg.com.selsadex.fileprocessing.main.decrypto

/**
 * Old-format XML files are encrypted like the old-format PDFs (Base64 OpenSSL "Salted__" data).
 */
class DecryptOldXmlStrategy : DecryptStrategy by DecryptOldPdfStrategy()
