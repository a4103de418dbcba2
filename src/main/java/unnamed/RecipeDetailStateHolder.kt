package unnamed

import android.content.Context

/** The recipe screen's context for the dialogs it opens (RecipeDetailFactory kind 1, the screen's screenHelper). */
class RecipeDetailStateHolder(@JvmField val context: Context)
