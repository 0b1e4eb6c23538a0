/*
 * Zero-argument callback that writes one fixed value into a state by mode. It writes false for 0,
 * 8 and any other unlisted mode, and true for 3, 6 and 7. It writes SettingsPanel.NONE for 1 and
 * 2, QUALITY for 4 and AUDIO_SUBTITLES for 5.
 */
package app.player;

public final class SetPanelStateAction implements G2.a_2 {
    public final int mode;
    public final M.e0_2 state;

    /**
     * The mode fixes the type written, so a Boolean-holding state belongs with modes that write
     * true or false, and a SettingsPanel state belongs with modes 1, 2, 4 and 5.
     */
    public SetPanelStateAction(int i, M.e0_2 mutableState) {
        this.mode = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                this.state.setValue(false);
                return r2.A_2.a;
            case 1:
                this.state.setValue(SettingsPanel.NONE);
                return r2.A_2.a;
            case 2:
                this.state.setValue(SettingsPanel.NONE);
                return r2.A_2.a;
            case 3:
                this.state.setValue(true);
                return r2.A_2.a;
            case 4:
                this.state.setValue(SettingsPanel.QUALITY);
                return r2.A_2.a;
            case 5:
                this.state.setValue(SettingsPanel.AUDIO_SUBTITLES);
                return r2.A_2.a;
            case 6:
                this.state.setValue(true);
                return r2.A_2.a;
            case 7:
                this.state.setValue(true);
                return r2.A_2.a;
            case 8:
                this.state.setValue(false);
                return r2.A_2.a;
            default:
                this.state.setValue(false);
                return r2.A_2.a;
        }
    }
}
