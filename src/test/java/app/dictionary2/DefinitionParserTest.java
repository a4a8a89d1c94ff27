/*
 * Checks DefinitionParser's parse2 on one entry's XML: hw gives the word, the pos text comes back
 * through getExample, and the definition is the df text or, when there is no df, the first xr.
 */
package app.dictionary2;

import static org.junit.Assert.assertEquals;

import app.data.dao.DictionaryEntry;
import org.junit.Test;

public class DefinitionParserTest {

    @Test
    public void definitionComesFromDfWithoutTrailingPunctuationOrNlp() {
        DictionaryEntry entry = new DefinitionParser("<entry><hw>bank</hw><ph>bangk</ph><se1><pos><genpunc>noun</genpunc></pos>"
                + "<msDict><nlp>informal</nlp><df>the land <i>alongside</i> a river<genpunc>.</genpunc></df></msDict></se1></entry>").parse2();

        assertEquals("bank", entry.getWord());
        assertEquals("noun", entry.getExample());
        // The expected text drops the nlp label, the i tags and the trailing genpunc full stop.
        assertEquals("the land alongside a river", entry.getDefinition());
    }

    @Test
    public void withoutDfTheFirstCrossReferenceIsTheDefinition() {
        DictionaryEntry entry = new DefinitionParser("<entry><hw>banks</hw><se1><msDict><xrg><xr>bank</xr><xr>shore</xr>"
                + "<genpunc>.</genpunc></xrg></msDict></se1></entry>").parse2();

        assertEquals("banks", entry.getWord());
        assertEquals("bank", entry.getDefinition());
    }
}
