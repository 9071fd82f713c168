package app.games;

/** Base of a request still waiting for the games service (PendingHolder keeps its owner). */
abstract class PendingBase {
}
