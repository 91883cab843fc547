/*
 * Holds a key and an optional value; the one-argument constructor leaves value null, which
 * getValue then returns.
 */
package app.answer.model;

public class AnswerRecord {
    private String key;
    private String value;

    public AnswerRecord(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public AnswerRecord(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
