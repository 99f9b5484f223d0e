package app.debugsettings;

    public final class LanguageMenuItem {
        public final NavMenuFragment navMenuFragment;
        /** The drawer, as the language picker reads it. */
        public final NavMenuFragment fragment;
        public final NavMenuFragment presenter;

        public LanguageMenuItem(NavMenuFragment navMenuFragment) {
            this.navMenuFragment = navMenuFragment;
            this.fragment = navMenuFragment;
            this.presenter = navMenuFragment;
        }

        /** After a language change: saved weather in another language is loaded again. */
        public final void onLanguageChanged() {
            this.navMenuFragment.updateWeatherLanguage();
        }

        /**
         * This only logs the language-menu click. It changes no setting.
         */
        public final void operator() {
            this.navMenuFragment.logButtonClick("itemClicked", "ChangeLanguage");
        }
    }
