/*
 * Fixed set of kinds that a message category can be tagged with.
 */
package category;

public enum CategoryType {
    SUPPLICATIONS,
    VIRTUES,
    MESSAGES,
    GUIDANCE
}
