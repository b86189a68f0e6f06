package unnamed

/** A data source of the e-paper screens' view models. */
interface Repository
