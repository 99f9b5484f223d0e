package app.debugsettings;

    public final class LanguageMenuItem {
        public final NavMenuFragment navMenuFragment;

        public LanguageMenuItem(NavMenuFragment navMenuFragment) {
            this.navMenuFragment = navMenuFragment;
        }

        /**
         * This only logs the language-menu click. It changes no setting.
         */
        public final void operator() {
            this.navMenuFragment.logButtonClick("itemClicked", "ChangeLanguage");
        }
    }
