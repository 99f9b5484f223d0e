/*
 * Immutable record of four strings and two nullable Double coordinates, whose equality, hash and
 * text all come from the six-slot array that getValues builds.
 */
package app.prefs;

import app.records.RecordBase;

import java.util.Arrays;

public final class SnapshotRecord extends RecordBase {
	
	public final String id;
	
	public final String name;
	
	public final String label;
	
	public final String detail;
	
	public final Double latitude;
	
	public final Double longitude;
	
	public SnapshotRecord(String id, String name, String label, String detail, Double latitude, Double longitude) {
		this.id = id;
		this.name = name;
		this.label = label;
		this.detail = detail;
		this.latitude = latitude;
		this.longitude = longitude;
	}
	
	@Override
	public final boolean equals(Object other) {
		// Equal only to another object of exactly this class whose values are equal element by
		// element; Double.equals treats NaN as equal to NaN but 0.0 and -0.0 as different.
		boolean result = false;
		if (other != null) {
			Class otherClass = other.getClass();
			if (SnapshotRecord.class == otherClass) {
				result = Arrays.equals(this.getValues(), ((SnapshotRecord) other).getValues());
			}
		}
		return result;
	}
	
	public final Object[] getValues() {
		return new Object[]{this.id, this.name, this.label, this.detail, this.latitude, this.longitude};
	}
	
	@Override
	public final int hashCode() {
		// Consistent with equals: equal value arrays give equal Arrays.hashCode results, offset by
		// the class's identity hash.
		int valuesHash = Arrays.hashCode(this.getValues()) * 31;
		return SnapshotRecord.class.hashCode() + valuesHash;
	}
	
	@Override
	public final String toString() {
		Object[] values = this.getValues();
		String[] names;
		if ("a;b;c;d;e;f".length() == 0) {
			names = new String[0];
		} else {
			// Gives six names that pair by index with getValues, e.g. SnapshotRecord[a=x, b=null,
			// c=null, d=null, e=null, f=null]; more names than values would index past the array.
			names = "a;b;c;d;e;f".split(";");
		}
		StringBuilder builder = new StringBuilder();
		builder.append(SnapshotRecord.class.getSimpleName());
		builder.append("[");
		for (int index = 0; index < names.length; index++) {
			builder.append(names[index]);
			builder.append("=");
			builder.append(values[index]);
			if (index != names.length - 1) {
				builder.append(", ");
			}
		}
		return builder.append("]").toString();
	}
}
