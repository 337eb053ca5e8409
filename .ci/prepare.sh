#!/bin/bash
# Unpacks the AAR dependencies, compiles the resources with aapt and writes Robolectric's config.
set -e
T=target; rm -rf $T/aar; mkdir -p $T/aar $T/classes/com/android/tools $T/generated-sources/r
mvn -q dependency:copy-dependencies -DincludeTypes=aar -Dmdep.prependGroupId=true -DoutputDirectory=$T/aar/files
S=""; P="com.common:com.pay.library:cn.dralenex.cloudstorage:com.dunn.logger:com.vstc.meiqia"
for a in $T/aar/files/*.aar; do n=$(basename $a .aar); mkdir -p $T/aar/$n; unzip -q -o -d $T/aar/$n $a
  [ -f $T/aar/$n/classes.jar ] && unzip -q -o -d $T/classes $T/aar/$n/classes.jar
  [ -d $T/aar/$n/res ] && S="$S -S $T/aar/$n/res"
  P="$P:$(grep -o 'package="[^"]*"' $T/aar/$n/AndroidManifest.xml | cut -d'"' -f2)"
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages $P -F $T/resources.ap_
# The committed Manifest.java is the one built. The committed R.java fragment is excluded by its
# path, which would exclude aapt's R too: aapt's R moves to a folder of its own (javac doesn't mind).
G=$T/generated-sources/r/vstc/AKCXKJ/client; rm -f $G/Manifest.java; mkdir -p $G/aapt; mv $G/R.java $G/aapt/R.java
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' $PWD/$T/resources.ap_ $PWD/src/main/AndroidManifest.xml > $T/classes/com/android/tools/test_config.properties
