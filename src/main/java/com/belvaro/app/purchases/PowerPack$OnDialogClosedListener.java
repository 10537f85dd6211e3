/*
 * Callback that the 3x5 purchase dialogs call when their sequence closes, carrying a flag.
 */
package com.belvaro.app.purchases;

interface PowerPack$OnDialogClosedListener
{
    void onDialogClosed(boolean deloadWorkoutRestored);
}
