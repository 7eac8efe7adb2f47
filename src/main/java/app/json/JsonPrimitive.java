/*
 * Wraps a single JSON scalar, a Boolean, a Number or a String, and converts between them on
 * demand. Each constructor rejects null through Gson's checkNotNull. The getAs methods use the
 * number directly when the value is numeric and otherwise parse its string form. equals compares
 * integral types as long and other numbers as double, so equality does not depend on the boxed
 * Number subclass.
 */
package app.json;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.LazilyParsedNumber;

import java.math.BigInteger;

public final class JsonPrimitive extends JsonElement {
    public final Object value;

    public static boolean isIntegral(JsonPrimitive primitive) {
        // Only BigInteger and the boxed Long, Integer, Short and Byte count as integral; Double,
        // Float and LazilyParsedNumber do not.
        if (!(primitive.value instanceof Number)) {
            return false;
        }
        Number number = (Number) primitive.value;
        return (number instanceof BigInteger) || (number instanceof Long) || (number instanceof Integer) || (number instanceof Short) || (number instanceof Byte);
    }

    public JsonPrimitive(Boolean value) {
        this.value = $Gson$Preconditions.checkNotNull(value);
    }

    public JsonPrimitive(Number value) {
        this.value = $Gson$Preconditions.checkNotNull(value);
    }

    public JsonPrimitive(String value) {
        this.value = $Gson$Preconditions.checkNotNull(value);
    }

    public boolean isBoolean() {
        return this.value instanceof Boolean;
    }

    public Number getAsNumber() {
        // A String value is wrapped rather than parsed, so a non-numeric string fails only when
        // one of its number values is read.
        return this.value instanceof String ? new LazilyParsedNumber((String) this.value) : (Number) this.value;
    }

    public boolean isNumber() {
        return this.value instanceof Number;
    }

    public boolean isString() {
        return this.value instanceof String;
    }

    public boolean getAsBoolean() {
        if (isBoolean()) {
            return ((Boolean) this.value).booleanValue();
        }
        // Any non-Boolean goes through its string form, and Boolean.parseBoolean is true only for
        // "true" in any case, so the number 1 reads as false.
        return Boolean.parseBoolean(getAsString());
    }

    public double getAsDouble() {
        return isNumber() ? getAsNumber().doubleValue() : Double.parseDouble(getAsString());
    }

    public long getAsLong() {
        // A numeric value truncates, so Double 2.9 gives 2, but the string "2.9" goes through
        // Long.parseLong and throws NumberFormatException.
        return isNumber() ? getAsNumber().longValue() : Long.parseLong(getAsString());
    }

    @Override
    public int getAsInt() {
        return isNumber() ? getAsNumber().intValue() : Integer.parseInt(getAsString());
    }

    @Override
    public String getAsString() {
        if (isNumber()) {
            return getAsNumber().toString();
        }
        if (isBoolean()) {
            return ((Boolean) this.value).toString();
        }
        return (String) this.value;
    }

    @Override
    public int hashCode() {
        if (this.value == null) {
            return 31;
        }
        if (isIntegral(this)) {
            // Folds the 64-bit value into an int by XORing its high and low halves, so Integer 5
            // and Long 5L both hash to 5.
            long value = getAsNumber().longValue();
            return (int) (value ^ (value >>> 32));
        } else if (!(this.value instanceof Number)) {
            return this.value.hashCode();
        } else {
            long value2 = Double.doubleToLongBits(getAsNumber().doubleValue());
            return (int) (value2 ^ (value2 >>> 32));
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        JsonPrimitive jsonPrimitive = (JsonPrimitive) o;
        if (this.value == null) {
            return jsonPrimitive.value == null;
        } else {
            // Integral pairs compare as longs, so Integer 3 equals Long 3L. If either side is not
            // a number, the values' own equals is used, so the string "3" never equals the number
            // 3.
            if (isIntegral(this) && isIntegral(jsonPrimitive)) {
                return getAsNumber().longValue() == jsonPrimitive.getAsNumber().longValue();
            } else if (!(this.value instanceof Number) || !(jsonPrimitive.value instanceof Number)) {
                return this.value.equals(jsonPrimitive.value);
            } else {
                // Remaining numeric pairs compare as doubles, so Integer 1 equals Double 1.0. NaN
                // is treated as equal to NaN, which == alone would not give.
                double a = getAsNumber().doubleValue();
                double b = jsonPrimitive.getAsNumber().doubleValue();
                if (a == b || (Double.isNaN(a) && Double.isNaN(b))) {
                    return true;
                }
                return false;
            }
        }
    }
}
