# Run by Maven in initialize: puts the AARs' classes on the class path, makes R and the resource
# package with Debian's aapt, and tells Robolectric where they are.
set -e
cd target
res=(-S ../src/main/res) pk=com.unity3d.player
for d in aar/*/; do
  unzip -qo $d*.aar -d $d
  unzip -qo $d/classes.jar -d classes
  pk+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
  if [ -d $d/res ]; then res+=(-S $d/res); fi
done
rm -rf classes/META-INF
mkdir -p gen test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages $pk -J gen -F resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.quanerex.FruitBlend\n' \
  "$(realpath ../src/main/AndroidManifest.xml)" "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
