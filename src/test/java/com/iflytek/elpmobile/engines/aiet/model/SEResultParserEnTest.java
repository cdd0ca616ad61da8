/*
 * Feeds hand-built evaluation XML through SEResultParserEn.buildElement and paresSEE50EvalResult
 * and checks the ResultScore that comes back: the total and sub-scores, and how sentences, words,
 * syllables and phones nest. The cases are a chapter result on a 0–5 scale, an older read_word
 * result whose hundred-point scores are divided by twenty, choice and topic results whose totals
 * are kept, and an unknown root that gives null.
 */
package com.iflytek.elpmobile.engines.aiet.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import com.iflytek.elpmobile.engines.aiet.model.SEResultParserEn.ResultScore;
import com.iflytek.elpmobile.engines.aiet.model.SEResultParserEn.SentenceScore;
import com.iflytek.elpmobile.engines.aiet.model.SEResultParserEn.SyllScore;
import com.iflytek.elpmobile.engines.aiet.model.SEResultParserEn.WordScore;

/**
 * The evaluation result of a spoken reading turned into the scores a learner sees.
 */
public class SEResultParserEnTest {

    /**
     * JUnit makes a new test-class instance for each test, so no parser state is shared between
     * tests.
     */
    private final SEResultParserEn parser = new SEResultParserEn();

    @Test
    public void chapterResultGivesTotalAndSpokenSentences() {
        String xml = "<?xml version=\"1.0\"?><xml_result><read_chapter><rec_paper>"
                + "<read_chapter total_score=\"4.2\" accuracy_score=\"4.0\" fluency_score=\"3.5\""
                + " integrity_score=\"5.0\" except_info=\"0\">"
                + "<sentence content=\"sil\" beg_pos=\"0\" end_pos=\"10\"/>"
                + "<sentence content=\"good morning\" total_score=\"4.2\" beg_pos=\"10\" end_pos=\"90\">"
                + "<word content=\"good\" beg_pos=\"10\" end_pos=\"40\" total_score=\"4.5\">"
                + "<phone content=\"g\" beg_pos=\"10\" end_pos=\"20\"/></word>"
                + "<word content=\"morning\" beg_pos=\"40\" end_pos=\"90\" total_score=\"3.9\">"
                + "<phone content=\"m\" beg_pos=\"40\" end_pos=\"50\"/></word>"
                + "</sentence></read_chapter></rec_paper></read_chapter></xml_result>";

        ResultScore score = parser.paresSEE50EvalResult(parser.buildElement(xml));

        // Chapter scores are already on the 0–5 scale and come through unchanged.
        assertEquals(4.2, score.TotalScore, 1e-9);
        assertEquals(3.5, score.FluencyScore, 1e-9);
        assertEquals(5.0, score.IntegrityScore, 1e-9);
        // the silence sentence is skipped, the spoken one kept with its two words
        assertEquals(1, score.Sentences.size());
        assertEquals(2, ((SentenceScore) score.Sentences.get(0)).Words.size());
        // each word's syllable holds its own phone only
        for (Object word : ((SentenceScore) score.Sentences.get(0)).Words) {
            assertEquals(1, ((SyllScore) ((WordScore) word).Sylls.get(0)).Phones.size());
        }
    }

    @Test
    public void oldSchemeReadWordDividesByTwentyAndBrokenXmlGivesNoScore() {
        String xml = "<xml_result><read_word><rec_paper>"
                + "<read_chapter total_score=\"80\" acc_score=\"60\" flu_score=\"40\" comp_score=\"100\">"
                + "<sentence content=\"an apple\" total_score=\"80\">"
                + "<word content=\"an\"><syll content=\"an\"><phone content=\"a\"/></syll></word>"
                + "<word content=\"apple\"><syll content=\"ap\"><phone content=\"a\"/></syll>"
                + "<syll content=\"ple\"><phone content=\"p\"/></syll></word></sentence>"
                + "</read_chapter></rec_paper></read_word></xml_result>";

        ResultScore score = parser.paresSEE50EvalResult(parser.buildElement(xml));

        // Each score is divided by twenty: total 80 / 20 = 4.0, acc 60 / 20 = 3.0, comp 100 / 20 =
        // 5.0 as the integrity score.
        assertEquals(4.0, score.TotalScore, 1e-9);
        assertEquals(3.0, score.AccuracyScore, 1e-9);
        assertEquals(5.0, score.IntegrityScore, 1e-9);
        // each word holds its own syllables, and each syllable its own phone
        SentenceScore sentence = (SentenceScore) score.Sentences.get(0);
        for (int i = 0; i < 2; i++) {
            // "an" has one syllable and "apple" two. Index i picks the first syllable of "an" and
            // the second of "apple", each holding one phone.
            WordScore word = (WordScore) sentence.Words.get(i);
            assertEquals(i + 1, word.Sylls.size());
            assertEquals(1, ((SyllScore) word.Sylls.get(i)).Phones.size());
        }
        // An element under the root that the parser does not know gives null, not an empty score.
        assertNull(parser.paresSEE50EvalResult(parser.buildElement("<xml_result><unknown/></xml_result>")));
    }

    @Test
    public void readChoiceAndTopicResultsKeepDecimalTotals() {
        ResultScore choice = parser.paresSEE50EvalResult(parser.buildElement("<xml_result><read_choice><rec_paper>"
                + "<free_choice total_score=\"3.5\" except_info=\"0\" accuracy_score=\"3.0\"/>"
                + "</rec_paper></read_choice></xml_result>"));
        // A free_choice total of 3.5 is kept as is, and so is a topic total of 2.5, with no
        // division by twenty.
        assertEquals(3.5, choice.TotalScore, 1e-9);
        ResultScore topic = parser.paresSEE50EvalResult(parser.buildElement("<xml_result><topic><rec_paper>"
                + "<rec_paper total_score=\"2.5\" beg_pos=\"0\" end_pos=\"90\"/></rec_paper></topic></xml_result>"));
        assertEquals(2.5, topic.TotalScore, 1e-9);
    }
}
