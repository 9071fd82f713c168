package app.games;

/** Whoever started a pending games request. */
interface RequestOwner {
}
