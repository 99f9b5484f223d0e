package app.work.db

/**
 * Carries only the id and generation. Every other field is dropped.
 */
fun WorkSpec.toWorkProgress(): WorkProgress {
    return WorkProgress(this.id, this.generation)
}
