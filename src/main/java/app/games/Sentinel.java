package app.games;

/** Marker argument of DummyToken's constructor; callers pass null. */
interface Sentinel {
}
