package sg.com.selsadex.appbt.domains.firebase.firebaseinstance

/** The stored device id and the Firebase instance token last synced. */
interface FirebaseInstanceProvider {
    var deviceId: String
    var firebaseInstanceToken: String
}
