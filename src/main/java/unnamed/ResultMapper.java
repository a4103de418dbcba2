/*
 * Defers parsing of a successful comment response. invoke casts the stored result value to a
 * String and passes it to one of the repository's parsers, chosen by kind.
 */
package unnamed;

import kotlin.collections.EmptyList;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class ResultMapper implements Action {
    /**
     * 0 selects session.parse, 1 selects parser.parse, and any other value selects
     * parser.parseEdit.
     */
    public final int kind;
    public final RecipeCommentRepository owner;
    public final SuccessResult input;

    public ResultMapper(RecipeCommentRepository recipeCommentRepository, SuccessResult successResult, int i) {
        this.kind = i;
        this.owner = recipeCommentRepository;
        this.input = successResult;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;

        SuccessResult result = this.input;
        RecipeCommentRepository recipeCommentRepository = this.owner;
        switch (i) {

            case 0: {
                // A result value that is not a String makes this cast throw ClassCastException.
                String text = (String) result.value;
                return recipeCommentRepository.session.parse(text);
            }

            case 1: {
                String text = (String) result.value;
                return recipeCommentRepository.parser.parse(text);
            }

            default: {
                String response1 = (String) result.value;
                return recipeCommentRepository.parser.parseEdit(response1);
            }
        }
    }

}
