/*
 * Robolectric tests of the Realm word store and WordHelper: for each of eight language codes and
 * each list 1 to 8, the words in the assets must equal, as sets, the Word objects stored under
 * that category name and language. Other tests check that pickWord draws from one category or, for
 * All, from the union of all lists, that an unknown language code throws, that random categories
 * cover exactly eight names, and that a missing list comes back empty.
 */
package pl.weldevo.bestclassichangman;

import static org.junit.Assert.*;

import android.content.res.AssetManager;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** J13 the word store, and WordHelper's draws from it. */
@RunWith(RobolectricTestRunner.class)
public class WordStoreTest {

    private static final String[] LANGUAGES = {"en", "pl", "de", "fr", "hu", "es", "sk", "it"};

    @Test
    public void theStoreHoldsEveryListOfEveryLanguageAfterStart() {
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        Realm realm = Realm.getDefaultInstance();
        for (String language : LANGUAGES) {
            String[] alphabet = new String[0];
            for (int n = 1; n <= 8; n++) {
                List<String> list = WordHelper.loadWordList(n, language, assets);
                assertFalse(language + n, list.isEmpty());
                // The category name comes from WordHelper.categoryName(n), so list numbers and
                // stored names must agree for the query to find anything.
                List<Word> stored = realm.where(Word.class).equalTo("category", WordHelper.categoryName(n))
                        .equalTo("languageCode", language).findAll();
                Set<String> words = new HashSet<>();
                for (Word word : stored) words.add(word.getWord());
                // Compared as sets, so order and repeats do not count; language and list number
                // form the failure message.
                assertEquals(language + n, new HashSet<>(list), words);
            }
        }
        realm.close();
    }

    @Test
    public void pickWordDrawsFromTheCategoryOrFromAll() {
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        assertTrue(WordHelper.loadWordList(8, "sk", assets).contains(WordHelper.pickWord("Animals", "sk")));
        Set<String> all = new HashSet<>();
        for (int n = 1; n <= 8; n++) all.addAll(WordHelper.loadWordList(n, "it", assets));
        assertTrue(all.contains(WordHelper.pickWord("All", "it")));
        // The unknown code xx makes pickWord throw IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> WordHelper.pickWord("Animals", "xx"));
    }

    @Test
    public void randomCategoriesAreTheEightNames() {
        Set<String> seen = new HashSet<>();
        // 400 draws make missing any of the eight names very unlikely: each draw misses a given
        // name with chance 7/8, so (7/8)^400 overall.
        for (int i = 0; i < 400; i++) seen.add(WordHelper.getRandomCategory());
        assertEquals(Set.of("Film", "Geography", "Food", "Music", "Plants", "Sport", "Art", "Animals"), seen);
    }

    @Test
    public void aMissingListIsEmpty() {
        // An unknown code gives an empty list here, unlike pickWord, which throws.
        assertTrue(WordHelper.loadWordList(1, "xx", RuntimeEnvironment.getApplication().getAssets()).isEmpty());
    }
}
