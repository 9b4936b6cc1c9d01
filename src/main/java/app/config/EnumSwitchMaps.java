/*
 * Builds tables once at class load that turn enum ordinals into the case numbers used by switch
 * statements on ShellState, OptionKind and PageCheckResult. Each table is indexed by ordinal, and
 * an entry left at 0 matches no case.
 */
package app.config;

import app.filechooser.PageCheckResult;
import app.filechooser.ShellState;
import app.option.OptionKind;

// Таблицы порядковых номеров перечислений для switch.
public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$app$filechooser$ShellState;

    static {
        // ShellState ordinals 0, 1, 4, 2, 3 and 5 map to cases 1 to 6 in that order; for example
        // ordinal 4 selects case 3 and ordinal 2 selects case 4.
        int[] shellStateMap = new int[ShellState.values().length];
        try {
            shellStateMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            shellStateMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            shellStateMap[4] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            shellStateMap[2] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            shellStateMap[3] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            shellStateMap[5] = 6;
        } catch (NoSuchFieldError e) {}
        // OptionKind and PageCheckResult keep declaration order: ordinal n maps to case n + 1.
        int[] optionKindMap = new int[OptionKind.values().length];
        try {
            optionKindMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            optionKindMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            optionKindMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$filechooser$ShellState = shellStateMap;
        int[] pageCheckResultMap = new int[PageCheckResult.values().length];
        try {
            pageCheckResultMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            pageCheckResultMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            pageCheckResultMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            pageCheckResultMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            pageCheckResultMap[4] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
