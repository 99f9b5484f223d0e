package statesource

/** A background state source whose states are videos (raw resources) instead of pictures. */
interface VideoStateSource
