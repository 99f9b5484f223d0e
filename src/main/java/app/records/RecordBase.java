package app.records;

/** Base of the program's record classes: value holders whose equals, hashCode and toString come from their fields. */
public abstract class RecordBase {
}
