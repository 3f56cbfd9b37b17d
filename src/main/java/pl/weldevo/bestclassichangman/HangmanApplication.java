package pl.weldevo.bestclassichangman;

import android.app.Application;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the word lists of the assets into the word store at the app's start.
 */
public class HangmanApplication extends Application {

    /** Asset folders of the word lists: the languages of the languages dialog. */
    private static final String[] languageCodes = {"en", "pl", "de", "fr", "hu", "es", "sk", "it"};

    @Override
    public void onCreate() {
        super.onCreate();
        Realm realm = Realm.getDefaultInstance();
        // A store that already holds words keeps them, so the lists are loaded once.
        if (realm.where(Word.class).findAll().isEmpty()) {
            List<Word> words = new ArrayList<>();
            for (String languageCode : languageCodes) {
                for (int categoryIndex = 1; categoryIndex <= 8; categoryIndex++) {
                    for (String line : WordHelper.loadWordList(categoryIndex, languageCode, getAssets())) {
                        Word word = new Word();
                        word.assignWord(line);
                        word.assignCategory(WordHelper.categoryName(categoryIndex));
                        word.assignLanguageCode(languageCode);
                        words.add(word);
                    }
                }
            }
            realm.beginTransaction();
            realm.insert(words);
            realm.commitTransaction();
        }
        realm.close();
    }
}
