package pl.weldevo.bestclassichangman;

import io.realm.RealmObject;

/**
 * Realm model; the query code matches the field names "category" and "languageCode" as strings, so
 * renaming a field breaks those queries.
 */
public class Word extends RealmObject {

    private String word;
    private String category;
    private String languageCode;

    public Word() {
    }


    /**
     * Sets the category through {@link #setCategory(String)}.
     */
    public void assignCategory(String category) {
        // Goes through the setter rather than the field, so any logic added to setCategory also
        // applies here.
        this.setCategory(category);
    }

    /**
     * Reads the category of this word.
     */
    public String getCategory() {
        return this.category;
    }

    /**
     * Sets the word through {@link #setWord(String)}.
     */
    public void assignWord(String word) {
        this.setWord(word);
    }

    /** Returns the word string. */
    public String getWord() {
        return this.word;
    }

    /**
     * Sets the language code through {@link #setLanguageCode(String)}.
     */
    public void assignLanguageCode(String languageCode) {
        this.setLanguageCode(languageCode);
    }

    /** Returns the language code of this word. */
    public String getLanguageCode() {
        return this.languageCode;
    }

    /** Stores the category. */
    public void setCategory(String category) {
        this.category = category;
    }

    /** Stores the word. */
    public void setWord(String word) {
        this.word = word;
    }

    /** Stores the language code. */
    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    /** Returns the word; same as {@link #getWord()}. */
    public String getWordValue() {
        // Kept as a second accessor; pickRandomWord reads the word through this method.
        return getWord();
    }

    @Override
    public String toString() {
        return "Word{" +
                "word='" + getWord() + '\'' +
                ", category='" + getCategory() + '\'' +
                ", languageCode='" + getLanguageCode() + '\'' +
                '}';
    }
}
