/*
 * Keeps a process-wide buffer of recent alarm messages so that a repeat can be recognised by its
 * time string, and a separate static list of push-file messages. Compare both tests and records a
 * message. It returns false when an entry with the same time, ignoring case, is already buffered.
 * Otherwise it appends the message, dropping the oldest entry once 25 are held, and returns true.
 * Compare and clearDate lock the same class monitor, so a clear cannot interleave with a check.
 */
package vstc.AKCXKJ.push;

import java.util.LinkedList;

import vstc.AKCXKJ.bean.AlarmMessage;

public class PushMessage {
    /**
     * The oldest entry sits at the head, which poll removes once the buffer holds 25 messages.
     */
    public static LinkedList<AlarmMessage> dataBuff = new LinkedList<>();
    public static LinkedList<PushFileMessage> mPushFileMessage = new LinkedList<>();
    
    /**
     * Example: with 25 entries buffered and an unseen time, the head is polled and the new message
     * appended, leaving 25 entries; a time already present returns false and leaves the buffer
     * unchanged.
     */
    public static boolean Compare(AlarmMessage mAlarmMessage){
        synchronized (PushMessage.class) {
            if(dataBuff == null || dataBuff.size()==0){
                dataBuff.add(mAlarmMessage);
            }else if(dataBuff != null && dataBuff.size()<25){//25条消息缓冲，有就return
                if(dataBuff.size()<25){
                    for(int index=0;index<dataBuff.size();index++){
                        AlarmMessage mAlarmMessage2 = dataBuff.get(index);
                        if(mAlarmMessage2.getTime().equalsIgnoreCase(mAlarmMessage.getTime())){
                            return false;
                        }
                    }
                    dataBuff.add(mAlarmMessage);
                }else{
                    for(int index=0;index<dataBuff.size();index++){
                        AlarmMessage mAlarmMessage2 = dataBuff.get(index);
                        if(mAlarmMessage2.getTime().equalsIgnoreCase(mAlarmMessage.getTime())){
                            return false;
                        }
                    }
                    dataBuff.poll();
                    dataBuff.add(mAlarmMessage);
                }
            }else{
                for(int index=0;index<dataBuff.size();index++){
                    AlarmMessage mAlarmMessage2 = dataBuff.get(index);
                    if(mAlarmMessage2.getTime().equalsIgnoreCase(mAlarmMessage.getTime())){
                        return false;
                    }
                }
                dataBuff.poll();
                dataBuff.add(mAlarmMessage);
            }
        }
        return true;
    }

    public static synchronized void clearDate(){
        if(dataBuff!=null){
            dataBuff.clear();
        }
    }

    public static void clearPushFile(){
        if(mPushFileMessage!=null){
            mPushFileMessage.clear();
        }
    }

    public static void addPushFile(PushFileMessage mPushFileMessage2){
        if(mPushFileMessage!=null){
            mPushFileMessage.add(mPushFileMessage2);
        }
    }
}
