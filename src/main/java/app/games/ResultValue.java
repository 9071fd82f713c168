package app.games;

/** The value a finished games request carries (ClientResult holds one). */
interface ResultValue {
}
