/*
 * Holds one candidate buffer with a description and a start and end time. Its priority cannot be
 * set from outside and always follows the length of the buffer last passed to setCandidate.
 */
package fm.lanvozo;

class CandidateEntry {
    public CandidateEntry()
    {

    }

    private BitBuffer candidate;
    public BitBuffer getCandidate() {
        return candidate;
    }

    private int priority;
    public int getPriority()
    {
        return priority;
    }

    private void setPriority(int value)
    {
        priority = value;
    }

    private Description description;

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description value){
        description = value;
    }

    private long startTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long value){
        startTime = value;
    }

    private long endTime;

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long value){
        endTime = value;
    }

    public void setCandidate(BitBuffer value){
        // The priority is set before the field is stored: a buffer whose getLength() is 12 gives
        // priority 12, and a null candidate gives 0.
        setPriority(value == null ? 0 : value.getLength());
        candidate = value;
    }
}
