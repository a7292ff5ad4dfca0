package app.main.core.filter;

/**
 * One entry of the page's blocking-rule list (BrowserPage.setForbidRules); the list is only kept.
 */
public class ForbidRule {
}
