package app.context

/** Something that holds a Context for others (see ContextSourceImpl). */
interface ContextSource
