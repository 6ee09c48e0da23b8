/*
 * Holds one public string constant, DEVELOPER_KEY, for other code to read.
 */
package uz.nisd.koreystiliniorganamiz;

public class DeveloperKey {
    public static final String DEVELOPER_KEY = "YOUR_API_KEY";
}
