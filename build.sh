#!/bin/sh -e
npm install
mvn -q dependency:copy-dependencies -DoutputDirectory=target/lib
c=../node_modules/@capacitor/android/capacitor/src/main
cd target
mkdir -p gen classes assets
cp -r $c/assets/. ../src/main/assets/. assets
s="-S $c/res"
p=com.getcapacitor.android
for a in lib/*.aar; do
  d=${a%.aar}
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d classes
  p=$p:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
find lib -path '*/res/values*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
for r in lib/*/res; do s="$s -S $r"; done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml $s -A assets -I lib/android-all-*.jar -F app.ap_ -J gen --extra-packages $p
rm gen/ec/laptopsytecnologia/tienda/R.java
javac -d classes -cp "classes:$(echo lib/*.jar | tr ' ' :)" $(find $c/java gen -name '*.java')
cd ..
mvn test
