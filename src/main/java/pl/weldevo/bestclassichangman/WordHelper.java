package pl.weldevo.bestclassichangman;

import android.content.res.AssetManager;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * Narzędzia do wyboru słów:
 * - losowanie kategorii, losowanie słowa z Realm,
 * - ładowanie listy słów z plików tekstowych w assets.
 */
public class WordHelper {

    /** Losuje słowo z konkretnej kategorii w danym języku lub z całej bazy. */
    public static String pickWord(String category, String languageCode) {
        // "All" is compared case-sensitively; a null category throws a NullPointerException before
        // any query runs.
        if (!category.equals("All")) return queryWordByCategory(category, languageCode);
        return queryRandomWord(languageCode);
    }

    /** Losuje nazwę kategorii spośród 8 zdefiniowanych. */
    public static String getRandomCategory() {
        Random rand = new Random();
        // indeksy kategorii zaczynają się od 1
        int n = rand.nextInt(8) + 1;
        // nextInt(8) gives 0..7, so n is 1..8 and every case of categoryName can be hit.
        return categoryName(n);
    }

    /** Mapuje indeks na nazwę kategorii używaną w zasobach/bazie. */
    static String categoryName(int categoryIndex) {
        // Index 9 is folded onto 8, so both give "Animals"; anything outside 1..9 falls back to
        // "Film".
        switch (categoryIndex == 9 ? 8 : categoryIndex) {
            case 1: return "Film";
            case 2: return "Geography";
            case 3: return "Food";
            case 4: return "Music";
            case 5: return "Plants";
            case 6: return "Sport";
            case 7: return "Art";
            case 8: return "Animals";
            default: return "Film";
        }
    }

    /** Wybiera losowe słowo z wyników Realm. */
    private static String pickRandomWord(RealmResults<Word> wordsList) {
        int listSize = wordsList.size();
        Random rand = new Random();
        // nextInt throws IllegalArgumentException when listSize is 0, so a language or category
        // with no words makes the pick fail.
        Word word = wordsList.get(rand.nextInt(listSize));
        return word.getWordValue();
    }

    /** Losowe słowo z całej bazy w danym języku. */
    private static String queryRandomWord(String languageCode) {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<Word> wordQuery = realm.where(Word.class);
        wordQuery.equalTo("languageCode", languageCode);
        RealmResults<Word> allWords = wordQuery.findAll();

        // The word is read as a String before close, because the Realm results are tied to the
        // open instance.
        String pickedWord = pickRandomWord(allWords);
        realm.close();
        return pickedWord;
    }

    /** Losowe słowo z wybranej kategorii i języka. */
    private static String queryWordByCategory(String category, String languageCode) {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<Word> wordQuery = realm.where(Word.class);
        wordQuery.equalTo("category", category);
        wordQuery.equalTo("languageCode", languageCode);
        RealmResults<Word> categoryWords = wordQuery.findAll();

        String pickedWord = pickRandomWord(categoryWords);
        realm.close();
        return pickedWord;
    }

    /**
     * Ładuje listę słów z pliku assets (np. "xx/n_Category_pl.txt").
     */
    public static ArrayList<String> loadWordList(int categoryIndex, String languageCode, AssetManager assets) {
        ArrayList<String> wordList = new ArrayList<>();

        try {
            // Path example: index 3 with language "en" opens "en/3_Food_pl.txt"; the "_pl" suffix
            // is fixed whatever the language.
            InputStream inputStream = assets.open(languageCode + "/" + categoryIndex + "_" + WordHelper.categoryName(categoryIndex) + "_pl.txt");
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

            String line;
            while ((line = reader.readLine()) != null) {
                wordList.add(line);
            }

            // On an IOException the list returned holds whatever lines were read before it, or
            // none if the file failed to open.
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return wordList;
    }
}
